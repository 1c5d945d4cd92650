package app.holder;

public final class Holder
{
    /**
     * Stays 0 after either constructor, since neither one assigns it.
     */
    public int count;

    public Holder()
    {
    }

    // The argument is ignored; count keeps its default value.
    public Holder(int value)
    {
    }
}
