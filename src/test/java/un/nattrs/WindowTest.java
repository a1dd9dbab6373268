package un.nattrs;

import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A test of windows: each starts on an empty store and closes its windows.
 */
public abstract class WindowTest {

    @BeforeEach
    void emptyStore() throws Exception {
        Desk.newStore();
    }

    @AfterEach
    void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }
}
