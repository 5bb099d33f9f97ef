/*
 * Base for tile designers. Subclasses turn a package name and an icon bitmap into a tile bitmap
 * and supply a label, and they can use the shared static helper that wraps a label into short
 * lines for drawing.
 */
package com.welvono.fslkernel.engine.texture;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public abstract class TileDesigner {

	// Splits a label into lines of at most 10 characters, breaking at spaces
	protected static String[] splitLabel(String whole) {
		String[] temp = null;
		if (whole == null) {
			temp = new String[0];
		}
		else if (whole.length() <= 10) {
			temp = new String[1];
			temp[0] = whole;
		} else {
			int maxLength = 10;

			char[] chr = whole.toCharArray();

			Vector str = new Vector();
			StringBuffer line = new StringBuffer();
			StringBuffer word = new StringBuffer();
			// Each word keeps its trailing space and is added to a line only when a space is read.
			// For example, "open the settings panel" gives "open the ", "settings " and "panel",
			// with the last word handled after the loop.
			for (int i = 0; i < chr.length; i++) {
				word.append(chr[i]);
				
				if (chr[i] == ' ') {

					// If the current line is still empty, this pushes an empty string, which the
					// filter below drops.
					if (line.length() + word.length() > maxLength) {
						str.add(line.toString());
						line.delete(0, line.length());
					}
					line.append(word);
					word.delete(0, word.length());
				}
			}

			if (word.length() > 0) {

				if (line.length() + word.length() > maxLength) {
					str.add(line.toString());
					line.delete(0, line.length());
				}
				line.append(word);
			}

			if (line.length() > 0) {
				str.add(line.toString());
			}
			temp = new String[str.size()];

			Enumeration enu = str.elements();
			int i = 0;
			while (enu.hasMoreElements()) {
				temp[i] = (String) enu.nextElement();

				i++;
			}
		}

		//We drop empty lines and shorten the ones that are too long
		ArrayList temp2 = new ArrayList();
		for (String tmp : temp) {
			if (tmp != null) {
				if (!tmp.equals("")) {
					if (tmp.length() > 10)
						tmp = tmp.substring(0, 8) + "..";
					temp2.add(tmp);
				}
			}
		}
		temp = (String[]) temp2.toArray(new String[temp2.size()]);

		return temp;
	}

	
	public abstract Bitmap render(String pack, Bitmap icon);

	public abstract String getLabel();
	
	
}
