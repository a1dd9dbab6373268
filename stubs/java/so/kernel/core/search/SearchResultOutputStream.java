// Stand-in for the document framework: writes the search exchange (codes and results) on a socket.
package so.kernel.core.search;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SearchResultOutputStream {

    private final DataOutputStream out;

    public SearchResultOutputStream(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    public void writeInt(int code) throws IOException {
        out.writeInt(code);
    }

    public void writeResult(ResultItem item) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream o = new ObjectOutputStream(bytes)) {
            o.writeObject(item);
        }
        out.writeInt(bytes.size());
        bytes.writeTo(out);
    }

    public void flush() throws IOException {
        out.flush();
    }
}
