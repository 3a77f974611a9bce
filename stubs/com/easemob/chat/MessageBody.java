// Replacement for the chat SDK's MessageBody (outside SDK, not served): base of message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
