// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, boolean bold) {
    public static final Style f_131099_ = new Style(null, false);

    public TextColor m_131135_() {
        return color;
    }

    public boolean m_131154_() {
        return bold;
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold);
    }

    public Style m_131148_(TextColor color) {
        return new Style(color, bold);
    }

    public Style m_131157_(ChatFormatting format) {
        return format == ChatFormatting.BOLD ? m_131136_(true) : m_131148_(TextColor.m_131266_(format.m_126665_()));
    }
}
