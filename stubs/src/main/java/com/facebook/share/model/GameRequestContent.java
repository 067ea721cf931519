// Stand-in for the Facebook SDK (com.facebook), written for this project: nobody is logged in, a login ends as cancelled.
package com.facebook.share.model;

/** An app request to friends: title, message and the friends' ids. */
public class GameRequestContent {
	private final String title, message, to;

	private GameRequestContent(Builder builder) {
		title = builder.title;
		message = builder.message;
		to = builder.to;
	}

	public static class Builder {
		private String title, message, to;

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTo(String to) {
			this.to = to;
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(this);
		}
	}
}
