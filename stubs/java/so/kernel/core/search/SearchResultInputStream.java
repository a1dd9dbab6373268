// Stand-in for the document framework: reads the search exchange (codes and results) from a socket.
package so.kernel.core.search;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SearchResultInputStream {

    private final DataInputStream in;

    public SearchResultInputStream(InputStream in) {
        this.in = new DataInputStream(in);
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public ResultItem readResult() throws IOException, ClassNotFoundException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        try (ObjectInputStream o = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (ResultItem) o.readObject();
        }
    }
}
