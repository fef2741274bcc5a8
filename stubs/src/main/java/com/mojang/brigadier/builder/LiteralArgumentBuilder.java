// Stand-in for Brigadier's literal command node builder (Brigadier is not available here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String name;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    private LiteralArgumentBuilder(String name) { this.name = name; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        LiteralArgumentBuilder<S> old = children.get(child.name);
        if (old == null || old == child) {
            children.put(child.name, child);
        } else { // same literal again: merge into the earlier node
            if (child.command != null) old.command = child.command;
            for (LiteralArgumentBuilder<S> c : child.getChildren()) old.then(c);
        }
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** Only sources that pass may reach this node; to the others it is unknown. */
    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public boolean canUse(S source) { return requirement.test(source); }
    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public Collection<LiteralArgumentBuilder<S>> getChildren() { return Collections.unmodifiableCollection(children.values()); }
}
