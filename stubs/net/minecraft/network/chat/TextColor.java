// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.network.chat;

public record TextColor(int value) {
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb);
    }

    public int m_131265_() {
        return value;
    }
}
