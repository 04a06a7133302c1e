package c.k.a;

import java.util.List;

/**
 * Stand-in (see c0): the answer to a permission request.
 */
public interface e_2 {
    /** The granted permissions; all tells whether every asked permission is granted. */
    void a(List<String> granted, boolean all);

    /** The refused permissions; never tells whether the system will not ask again. */
    void b(List<String> denied, boolean never);
}
