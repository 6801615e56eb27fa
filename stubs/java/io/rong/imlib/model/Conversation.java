package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's Conversation (not served): only its kinds of conversation, named as
 * they appear in the rong:// links.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group"),
        PUBLIC_SERVICE("public_service"),
        APP_PUBLIC_SERVICE("app_public_service"),
        SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
