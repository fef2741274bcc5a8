// Stand-in for Minecraft's text renderer; nothing draws glyphs here, so it is only passed around.
package net.minecraft;

public class TextRenderer {
}
