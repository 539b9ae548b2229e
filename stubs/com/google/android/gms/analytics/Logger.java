// Stand-in for the logger of Google Analytics, which no registry here serves.
package com.google.android.gms.analytics;

public class Logger {
	public enum LogLevel {
		VERBOSE
	}

	private LogLevel logLevel;

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}
}
