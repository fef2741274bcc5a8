// Stand-in for Brigadier's command dispatcher (Brigadier is not available here).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command); // merges with an earlier root of the same name
        return command;
    }

    public boolean knows(String firstWord) { return child(root, firstWord) != null; }

    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.strip();
        if (line.startsWith("/")) line = line.substring(1);
        LiteralArgumentBuilder<S> node = root;
        for (String word : line.strip().split(" +")) {
            node = child(node, word);
            if (node == null || !node.canUse(source)) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        if (node == root || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source));
    }

    private static <S> LiteralArgumentBuilder<S> child(LiteralArgumentBuilder<S> node, String name) {
        for (LiteralArgumentBuilder<S> c : node.getChildren()) if (c.getName().equals(name)) return c;
        return null;
    }
}
