package unnamed;

public final class IntTriple {
    public int first;
    public int second;
    public int third;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && IntTriple.class == obj.getClass()) {
            IntTriple intTriple = (IntTriple) obj;
            if (this.first != intTriple.first || this.second != intTriple.second || this.third != intTriple.third) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return (((this.first * 31) + this.second) * 31) + this.third;
    }
}
