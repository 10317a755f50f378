/*
 * Stand-in for Minecraft's SoundManager (class_1144): playing a sound prints it.
 */
package net.minecraft;

public final class class_1144 {
    public void method_4873(class_1113 sound) {
        System.out.println("[client] sound: " + sound.id() + " pitch " + sound.pitch());
    }
}
