// Stand-in for the logger of Google Analytics, which no registry here serves.
package com.google.android.gms.analytics;

public class Logger {
	public enum LogLevel {
		/**
		 * Only VERBOSE here; the SDK's LogLevel also has INFO, WARNING and ERROR.
		 */
		VERBOSE
	}

	public void setLogLevel(LogLevel logLevel) {
		// The stand-in logs every hit, whatever the level.
	}
}
