/*
 * Wraps a token in a Session made once by the constructor; both fields are final, so neither
 * changes afterwards.
 */
package com.melsavan.utils;

/**
 * The signed-in user as far as DeviceInfo needs it: the session and its token.
 */
public class UserInfo {
	private final Session session;

	public UserInfo(String token) {
		this.session = new Session(token);
	}

	public Session getSession() {
		return session;
	}

	public static class Session {
		private final String token;

		Session(String token) {
			this.token = token;
		}

		public String getToken() {
			return token;
		}
	}
}
