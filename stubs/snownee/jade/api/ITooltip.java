// Stand-in for Jade's tooltip: its lines, each with the id of the provider that added it.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ITooltip {
    public record Line(Component text, ResourceLocation uid) {
    }

    public final List<Line> lines = new ArrayList<>();

    public void add(Component text, ResourceLocation uid) { lines.add(new Line(text, uid)); }
}
