// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft;

public enum ChatFormatting {
    DARK_BLUE(0x0000AA), DARK_GREEN(0x00AA00), DARK_RED(0xAA0000), BOLD(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer m_126665_() {
        return color;
    }
}
