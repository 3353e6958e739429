/*
 * Reads a whole InputStream into a String in 1024-char chunks, decoding with the platform default
 * charset, and closes the stream afterwards; a null stream gives an empty string.
 */
package com.fentalix.controler.tools.extend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamReader {
	private InputStream stream;

	public StreamReader(InputStream stream) {
		this.stream = stream;
	}

	public final String readAll() throws IOException {
		if (this.stream != null) {
			StringBuilder sb = new StringBuilder();
			char[] b = new char[1024];
			BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream));
			int contents;
			while ((contents = reader.read(b)) != -1) {
				sb.append(b, 0, contents);
			}

			reader.close();
			return sb.toString();
		}
		return "";
	}
}
