// Stand-in for Cloth Config's category (not served by any registry here): a name and its entries in order.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public class ConfigCategory {
    public final class_2561 name;
    public final List<ConfigEntryBuilder.Field<?>> entries = new ArrayList<>();

    ConfigCategory(class_2561 name) {
        this.name = name;
    }

    public void addEntry(ConfigEntryBuilder.Field<?> entry) {
        entries.add(entry);
    }
}
