/*
 * Message type registered with MessageBase through a single shared default instance, which is the
 * template for parsing, building and layout. parseFrom parses a byte array against that instance
 * and rejects a result that fails the initialization check. dynamicMethod maps request numbers to
 * the default instance, a builder, a new empty message, a layout table or the byte 1. Getters
 * return stored fields, and the header falls back to Header.empty() when unset.
 */
package unnamed;

public final class ProtoMessage extends MessageBase
{
    /**
     * Created and registered once in the static initializer; parseFrom, the builder and the layout
     * all start from it.
     */
    private static final ProtoMessage DEFAULT_INSTANCE;
    // The remaining fields are populated reflectively through the message layout
    private int bitField0_;
    private long created_at_;
    private Header footer_;
    private Header header_;
    private ListType items_;
    private String name_;
    private Header trailer_;
    private long updated_at_;
    
    static {
        MessageBase.register(ProtoMessage.class, DEFAULT_INSTANCE = new ProtoMessage());
    }
    
    public ProtoMessage() {
        // name_ starts as the empty string and items_ as the shared empty list, so neither is null
        // on a fresh message.
        this.name_ = "";
        this.items_ = MessageArrayList.EMPTY;
    }
    
    public static ProtoMessage parseFrom(final byte[] array) throws MessageParseException {
        final ProtoMessage protoMessage = ProtoMessage.DEFAULT_INSTANCE;
        final int length = array.length;
        final ExtensionLookup instance = ExtensionLookup.INSTANCE;
        final SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
        final MessageBase partial = MessageBase.parsePartial(protoMessage, array, length, ExtensionLookup.INSTANCE);
        // A null result is returned as is; a non-null one must pass the initialization check, or a
        // MessageParseException is thrown.
        if (partial == null || MessageBase.isInitialized(partial, true)) {
            return (ProtoMessage)partial;
        }
        throw new MessageParseException(new MessageException().getMessage());
    }
    
    @Override
    public final Object dynamicMethod(final int n, final MessageBase message) {
        // n is shifted down by one: n = 6 gives the default instance, 5 a builder, 4 a fresh
        // message, 3 the layout and 1 the byte 1; any other n, such as 2 or 7, gives null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return ProtoMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new Builder(ProtoMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 2: {
                final Object[] value = { "", "", "", "", "", "", "", "", ItemEntry.class };
                final ProtoMessage defaultInstance = ProtoMessage.DEFAULT_INSTANCE;
                return new MessageLayout(defaultInstance, "", value);
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
    
    public final Header getHeader() {
        final Header header = this.header_;
        // Never returns null: an unset header yields Header.empty().
        return (header == null) ? Header.empty() : header;
    }
    
    public final String getName() {
        return this.name_;
    }
}
