// Stand-in for the desktop host: hands out the boxes of a page.
package so.kernel.client.elf;

public class ElfFieldPool {

    public ElfField getElfField() {
        return new ElfField();
    }

    public ElfField getKComboBox() {
        return new ElfField();
    }
}
