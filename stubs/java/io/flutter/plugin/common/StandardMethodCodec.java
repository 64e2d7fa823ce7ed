package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's StandardMethodCodec. The stand-in messenger hands values
 * across as they are, so the codec only names the encoding a channel uses.
 */
public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
}
