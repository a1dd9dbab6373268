// Stand-in for the document framework: reads what the server streams over a socket.
package so.kernel.core;

import java.io.IOException;
import java.net.Socket;

public abstract class KTLHandler {

    private volatile boolean finished;

    protected abstract void implRun(Socket s);

    protected abstract void implReject();

    public void run(Socket s) {
        try (s) {
            implRun(s);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            finished = true;
        }
    }

    public void reject() {
        implReject();
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
