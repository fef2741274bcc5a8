// Stand-in for Minecraft's mutable text (the host is not available here).
package net.minecraft;

public class MutableText extends class_2561 {
    MutableText(String literal, String key) { super(literal, key); }

    public MutableText method_27693(String s) { return method_10852(class_2561.method_43470(s)); }

    public MutableText method_10852(class_2561 t) {
        siblings.add(t);
        return this;
    }

    public MutableText method_27692(class_124 f) {
        formatting = f;
        return this;
    }
}
