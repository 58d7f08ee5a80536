// Stand-in for the host: stream helpers.
package com.fenvoza.framework.utility;

import java.io.IOException;
import java.io.InputStream;

public class IOUtil {
	/** reads the stream to its end, at most max bytes */
	public static byte[] getBytesFromStream(InputStream is, int max) throws IOException {
		return is.readNBytes(max);
	}
}
