// Stand-in for the chat service's client, which is not part of this app: logging out of it does nothing here.
package com.solroza.app.util.chat;

public class ChatUtil {
	public static void logout() {
	}
}
