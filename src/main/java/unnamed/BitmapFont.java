/*
 * Draws text from a bitmap font made of a PNG glyph sheet plus a binary metrics file, both found
 * by the same resource name. The constructor loads the sheet, then reads the average width, line
 * height and glyph records into a 256-entry table. Measuring and drawing walk a string through
 * that table and advance the pen by each glyph's advance. Characters with no glyph advance by a
 * third of the average width and are not drawn. getFont caches instances per resource name in a
 * shared table.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BitmapFont extends Font {
	private BitmapFont(String resource) throws IOException {
		ResourceLoader rsc;
		InputStream in;

		// The sheet loads before the metrics are opened, so a missing metrics stream is reported
		// only after the image load.
		sheet = (rsc = ResourceLoader.getInstance()).loadImage(new StringBuffer().append(resource).append(".png").toString());

		if ((in = rsc.openStream(new StringBuffer().append(resource).append(".metrics").toString()))
				== null) {
			throw new IOException(new StringBuffer().append("no metrics: ").append(resource).toString());
		}

		try {
			DataInputStream input = new DataInputStream(in);

			// Metrics layout: an unsigned byte average width, a 4-byte int height, an unsigned
			// byte glyph count, then the glyph records.
			averageWidth = input.readUnsignedByte();
			height = input.readInt();
			readGlyphs(input, input.readUnsignedByte());
		} finally {
			in.close();
		}
	}

	public final int getAverageWidth() {
		return averageWidth;
	}

	public final int getLineHeight() {
		return height;
	}

	// The glyphs are drawn from their top, so the baseline is the line height.
	public final int getBaseline() {
		return height;
	}

	/**
	 * Sums advances; a missing glyph counts as averageWidth / 3 in integer division, e.g. an
	 * average width of 10 adds 3.
	 */
	public final int stringWidth(String s) {
		if (s == null) {
			return 0;
		}

		int result = 0;

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			Glyph glyph = glyphs[0xFF & c];

			if (glyph != null) {
				result += glyph.advance;
			} else {
				result += averageWidth / 3;
			}
		}

		return result;
	}

	public final int charWidth(char c) {
		Glyph glyph = glyphs[0xFF & c];
		return (glyph == null) ? (averageWidth / 3) : glyph.advance;
	}

	/**
	 * Draws characters from index i up to end, with end clamped to the string length; y is the top
	 * of the line.
	 */
	public final void drawTextRaw(Graphics g, String where, int i, int end, int x, int y) {
		Glyph glyph;
		int length = where.length();

		for (end = Math.min(end, length); i<end; ++i) {
			char ch = where.charAt(i);

			// A null sheet makes every character a blank gap, so text still takes up space.
			if ((glyph = glyphs[0xFF & ch]) == null || sheet == null) {
				x += averageWidth / 3;
				continue;
			}

			// The glyph offsets shift the drawn region relative to the pen position.
			g.drawRegion(sheet, glyph.sheetX, glyph.sheetY, glyph.width, glyph.height, Sprite.TRANS_NONE,
					x - glyph.offsetX, y - glyph.offsetY, Graphics.TOP | Graphics.LEFT);
			x += glyph.advance;
		}
	}

	/**
	 * Failed loads are not cached, so a later call tries the resource again; on any exception the
	 * caller's fallback font is returned.
	 */
	public static synchronized Font getFont(String resourceName, Font alternative) {
		try {
			BitmapFont result;

			if ((result = (BitmapFont)fonts.get(resourceName)) == null) {
				result = new BitmapFont(resourceName);
				fonts.put(resourceName, result);
			}

			return result;
		} catch (Exception e) {
			return alternative;
		}
	}

	/**
	 * Each record is 9 bytes: a big-endian 2-byte character code, then 7 bytes that Glyph reads
	 * starting at offset + 2.
	 */
	private void readGlyphs(DataInputStream data, int count) throws IOException {
		byte[] metricBytes = new byte[count * 9];
		data.readFully(metricBytes);

		int offset=0;

		for (int i = 0; i < count; ++i) {
			char ch = (char)( (metricBytes[offset] << 8) | (metricBytes[offset+1] & 0xFF) );
			// Only the low byte of the code picks the slot, so codes that share a low byte
			// overwrite each other and the last record wins.
			glyphs[0xFF & ch] = new Glyph(metricBytes, offset + 2);
			offset += 9;
		}
	}

	private int averageWidth;

	private int height;

	private Image sheet;

	private Glyph[] glyphs = new Glyph[256];

	private static Hashtable fonts = new Hashtable();
}
