// Stands in for Be.c_2, RxJava's OpenHashSet as obfuscated in the app (RxJava is not served): an
// open-addressing hash set with linear probing. a is the mask, b the size, c the size at which the
// table grows, d the table; a(item) adds, b(table, pos, mask) removes the item at pos.
package Be;

public final class c_2<T> {
    private static final int INT_PHI = 0x9E3779B9;

    public int a;
    public int b;
    public int c;
    public Object[] d;

    public c_2() {
        int capacity = 16;
        a = capacity - 1;
        c = (int) (0.75f * capacity);
        d = new Object[capacity];
    }

    private static int mix(int x) {
        int h = x * INT_PHI;
        return h ^ (h >>> 16);
    }

    public boolean a(T value) {
        Object[] table = d;
        int mask = a;
        int pos = mix(value.hashCode()) & mask;
        Object current = table[pos];
        if (current != null) {
            if (current.equals(value)) {
                return false;
            }
            do {
                pos = (pos + 1) & mask;
                current = table[pos];
                if (current == null) {
                    break;
                }
                if (current.equals(value)) {
                    return false;
                }
            } while (true);
        }
        table[pos] = value;
        if (++b >= c) {
            rehash();
        }
        return true;
    }

    public boolean b(Object[] table, int pos, int mask) {
        b--;
        int last;
        int slot;
        Object current;
        for (;;) {
            last = pos;
            pos = (pos + 1) & mask;
            for (;;) {
                current = table[pos];
                if (current == null) {
                    table[last] = null;
                    return true;
                }
                slot = mix(current.hashCode()) & mask;
                if (last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos) {
                    break;
                }
                pos = (pos + 1) & mask;
            }
            table[last] = current;
        }
    }

    private void rehash() {
        Object[] old = d;
        int capacity = old.length << 1;
        int mask = capacity - 1;
        Object[] table = new Object[capacity];
        for (Object item : old) {
            if (item != null) {
                int pos = mix(item.hashCode()) & mask;
                while (table[pos] != null) {
                    pos = (pos + 1) & mask;
                }
                table[pos] = item;
            }
        }
        a = mask;
        c = (int) (capacity * 0.75f);
        d = table;
    }
}
