// Stand-in for Minecraft's AbstractNbtNumber (intermediary class_2514).
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    // longValue
    public abstract long method_10699();

    // intValue
    public abstract int method_10701();

    // byteValue
    public abstract byte method_10698();

    // floatValue
    public abstract float method_10700();
}
