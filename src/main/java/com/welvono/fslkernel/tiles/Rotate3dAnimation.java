/*
 * Animates a view by turning it around the vertical axis while moving it along the depth axis,
 * using a Camera to build a 3D matrix on each frame. The camera is only created in initialize, so
 * applyTransformation relies on the framework calling initialize before the first frame.
 */
package com.welvono.fslkernel.tiles;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
	 private float fromDegrees;
	 private float toDegrees;
	 private float centerX;
	 private float centerY;
	 private float depthZ;
	 private boolean reverse;
	 private Camera camera;
	 public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
		 this.fromDegrees = fromDegrees;
		 this.toDegrees = toDegrees;
		 this.centerX = centerX;
		 this.centerY = centerY;
		 this.depthZ = depthZ;
		 this.reverse = reverse;
	 }
	 @Override
	 public void initialize(int width, int height, int parentWidth, int parentHeight) {
		 	super.initialize(width, height, parentWidth, parentHeight);  
	        // A fresh Camera per initialize; applyTransformation reads this field and would fail
	        // if it were still null.
	        camera = new Camera();
	    }
	 @Override
	 //overriding applyTransformation function so that whenever our animation happens
	 //applyTransformation will be called again and again until the animation finishes
	  protected void applyTransformation(float interpolatedTime, Transformation t) {
	      final float fromDegrees = this.fromDegrees;
	      // Linear interpolation between the two angles, e.g. from 0 to 90 at interpolatedTime 0.5
	      // gives 45 degrees.
	      float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
	      final float centerX = this.centerX;
	      final float centerY = this.centerY;
	      final Camera camera = this.camera;
	      final Matrix matrix = t.getMatrix();
	      // Saving and later restoring the camera keeps each frame's translate and rotate from
	      // piling onto the previous frame's.
	      camera.save();
	      // With reverse the depth grows from 0 to depthZ over the animation; otherwise it shrinks
	      // from depthZ to 0.
	      if (reverse) {
	          camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
	      } else {
	          camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
	      }
	      //here we are rotating in always on y axis
	      camera.rotateY(degrees);
	      camera.getMatrix(matrix);
	      camera.restore();
	      // The pre and post translations move the pivot to (centerX, centerY) so the turn happens
	      // around that point instead of the top-left corner.
	      matrix.preTranslate(-centerX, -centerY);
	      matrix.postTranslate(centerX, centerY);
	  }
			
	
}
