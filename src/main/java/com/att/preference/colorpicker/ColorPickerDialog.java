/*
 * Shows a color picker dialog. The picker view reports each change to this dialog, which paints it
 * into the new-color panel, while the old-color panel keeps the starting color. A click on either
 * panel closes the dialog. Only a click on the new panel passes the chosen color to the registered
 * listener, so closing through the old panel reports nothing.
 */
package com.att.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerDialog extends Dialog implements View.OnClickListener,
		ColorPickerView.OnColorChangedListener {

	private ColorPickerView colorPickerView;
	private ColorPickerPanelView oldColorPanel;
	private ColorPickerPanelView newColorPanel;

	private OnColorChangedListener listener;

	protected ColorPickerDialog(Context context, int initialColor) {
		super(context);
		
		// Asks for a 32-bit RGBA window surface rather than the platform default format.
		getWindow().setFormat(PixelFormat.RGBA_8888);


		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.color_picker, null);
		setContentView(layout);

		setTitle(R.string.dialog_color_picker);

		colorPickerView = (ColorPickerView) layout
				.findViewById(R.id.color_picker_view);
		oldColorPanel = (ColorPickerPanelView) layout
				.findViewById(R.id.old_color_panel);
		newColorPanel = (ColorPickerPanelView) layout
				.findViewById(R.id.new_color_panel);

		((LinearLayout) oldColorPanel.getParent()).setPadding(Math
				.round(colorPickerView.getPadding()), 0, Math
				.round(colorPickerView.getPadding()), 0);

		// Both panels send clicks to onClick, and the picker view calls onColorChanged on each
		// change, which keeps the new panel in step.
		oldColorPanel.setOnClickListener(this);
		newColorPanel.setOnClickListener(this);
		colorPickerView.setOnColorChangedListener(this);
		// The old panel keeps initialColor as the reference, and the picker starts from the same
		// value.
		oldColorPanel.setColor(initialColor);
		colorPickerView.setColor(initialColor);

	}

	/**
	 * Receives picker changes and only updates the preview panel; the outside listener hears
	 * nothing until the new panel is clicked.
	 */
	@Override
	public final void onColorChanged(int color) {
		newColorPanel.setColor(color);
	}

	/**
	 * Delegates to the picker view's reset and leaves both panels as they are.
	 */
	public final void resetPicker() {
		colorPickerView.reset();
	}

	/**
	 * Set a OnColorChangedListener to get notified when the color selected by
	 * the user has changed.
	 * 
	 * @param listener
	 */
	public final void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Only the new panel's id reports a color; any other click, including on the old panel,
		// falls through to dismiss.
		switch (v.getId()) {
		case R.id.new_color_panel:
			// With no listener set, the chosen color is dropped and the dialog still closes.
			if (listener != null) {
				listener.onColorChanged(newColorPanel.getColor());
			}
			break;
		default:
			break;
		}
		dismiss();
	}

	/**
	 * A callback interface for creating a listener to be invoked when the selected
	 * color has changed.
	 */
	public interface OnColorChangedListener {
		/**
		 * Called upon color changed.
		 * 
		 * @param color
		 *            The current selected color.
		 */
		void onColorChanged(int color);
	}

}
