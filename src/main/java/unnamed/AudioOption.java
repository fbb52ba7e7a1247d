package unnamed;

/**
 * One value of the export sheet's quality setting, tagged by what it means: kind 1 a bitrate in
 * kbps, 2 an MP3 VBR quality, 3 a bit depth. Two options are equal when kind and value are.
 */
public final class AudioOption {
    public final int kind;
    public final int value;

    public AudioOption(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioOption)) {
            return false;
        }
        AudioOption option = (AudioOption) other;
        return kind == option.kind && value == option.value;
    }

    @Override
    public int hashCode() {
        return kind * 31 + value;
    }

    @Override
    public String toString() {
        return kind + ":" + value;
    }
}
