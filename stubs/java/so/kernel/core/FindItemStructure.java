// Stand-in for the document framework: one search field with its operator and values.
package so.kernel.core;

public class FindItemStructure {

    public static final int LESS_OR_EQUAL = 1;
    public static final int EQUAL = 3;
    public static final int BETWEEN = 6;

    private final String fieldName;
    private final String nickName;
    private int operation;
    private Object firstValue;
    private Object secondValue;

    public FindItemStructure(String fieldName, String nickName, String typeName, int operation) {
        this.fieldName = fieldName;
        this.nickName = nickName == null || nickName.isEmpty() ? fieldName : nickName;
        this.operation = operation;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public Object getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(Object value) {
        firstValue = value;
    }

    public Object getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(Object value) {
        secondValue = value;
    }
}
