// Stand-in for Minecraft's ResourceType (intermediary class_3264).
package net.minecraft;

public enum class_3264 {
    field_14188("assets"),
    field_14190("data");

    private final String directory;

    class_3264(String directory) {
        this.directory = directory;
    }

    // getDirectory
    public String method_14413() {
        return directory;
    }
}
