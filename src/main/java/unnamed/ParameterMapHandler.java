/*
 * Writes a map-valued method argument into a ContentWriter as form fields, headers or query
 * parameters, chosen by handlerType. Each entry's key must be a non-null String and its value
 * non-null; the value is sent as its toString text together with the encoded flag. Any rule break
 * throws the error from AppUtils.methodParameterError, naming the method and parameter index so
 * the message points at the faulty argument.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public final class ParameterMapHandler extends CompatUtils {
    /**
     * 0 selects form fields, 1 headers, and any other value query parameters.
     */
    public final int handlerType;
    public final Method method;
    public final int parameterIndex;
    /**
     * Passed unchanged to every add call; this class does no encoding itself.
     */
    public final boolean encoded;

    public ParameterMapHandler(Method method, int parameterIndex, boolean encoded, int type) {
        super();
        this.handlerType = type;
        this.method = method;
        this.parameterIndex = parameterIndex;
        this.encoded = encoded;
    }

    @Override
    public final void bindValue(ContentWriter setter, Object value) {
        int type = this.handlerType;
        boolean encoded = this.encoded;
        Method method = this.method;
        int parameterIndex = this.parameterIndex;
        switch (type){
            case 0:
            {
                Map value_ = (Map) value;
                if(value_ != null) {
                    // Entries are written in the map's iteration order, and an error partway
                    // through leaves earlier entries already added to the writer.
                    Iterator iterator = value_.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // A non-String key throws ClassCastException here rather than the
                        // parameter error.
                        String entryKey = (String) entry.getKey();
                        if(entryKey == null) {
                            throw AppUtils.methodParameterError(method, parameterIndex, "Field map contained null key.");
                        } else {
                            Object entryValue = entry.getValue();
                            if(entryValue == null) {
                                throw AppUtils.methodParameterError(method, parameterIndex, Strings.concat("Field map contained null value for key '", entryKey, "'."));
                            } else {
                                // toString results are checked for null separately, so a value
                                // whose toString returns null is reported rather than sent.
                                String converted = entryValue.toString();
                                if(converted == null) {
                                    throw AppUtils.methodParameterError(method, parameterIndex, "Field map value \'" + entryValue + "\' converted to null by " + CompatUtils.class.getName() + " for key \'" + entryKey + "\'.");
                                } else {
                                    // Example: the map {"a"=1} adds form field "a" with text "1".
                                    setter.addFormField(entryKey, converted, encoded);
                                }
                            }
                        }
                    }
                    break;
                } else {
                    // A null map is rejected outright, never treated as empty; an empty map writes
                    // nothing.
                    throw AppUtils.methodParameterError(method, parameterIndex, "Field map was null.");
                }
            }
            case 1:
            {
                Map value_ = (Map) value;
                if(value_ != null) {
                    Iterator entrySet = value_.entrySet().iterator();

                    while(entrySet.hasNext()) {
                        Map.Entry entry = (Map.Entry) entrySet.next();
                        String entryKey = (String) entry.getKey();
                        if(entryKey == null) {
                            throw AppUtils.methodParameterError(method, parameterIndex, "Header map contained null key.");
                        }
                        Object entryValue = entry.getValue();
                        if(entryValue == null) {
                            throw AppUtils.methodParameterError(method, parameterIndex, Strings.concat("Header map contained null value for key \'", entryKey, "\'."));
                        }
                        // Unlike the form and query branches, header values are not checked for a
                        // null toString result before being added.
                        setter.addHeader(entryKey, entryValue.toString(), encoded);
                    }
                    break;
                } else {
                    throw AppUtils.methodParameterError(method, parameterIndex, "Header map was null.");
                }
            }
            // Every handlerType other than 0 and 1 lands here, so e.g. type 2 and type 7 both bind
            // query parameters.
            default:
            {
                Map value_ = (Map) value;
                if(value_ != null) {
                    Iterator entrySet = value_.entrySet().iterator();

                    while(entrySet.hasNext()) {
                        Map.Entry entry = (Map.Entry) entrySet.next();
                        String entryKey = (String) entry.getKey();
                        if(entryKey == null) {
                            throw AppUtils.methodParameterError(method, parameterIndex, "Query map contained null key.");
                        }
                        Object entryValue = entry.getValue();
                        if(entryValue == null) {
                            throw AppUtils.methodParameterError(method, parameterIndex, Strings.concat("Query map contained null value for key '", entryKey, "'."));
                        }
                        String converted = entryValue.toString();
                        if(converted == null) {
                            throw AppUtils.methodParameterError(method, parameterIndex, "Query map value \'" + entryValue + "\' converted to null by " + CompatUtils.class.getName() + " for key \'" + entryKey + "\'.");
                        }
                        setter.addQueryParam(entryKey, converted, encoded);
                    }
                    break;
                } else {
                    throw AppUtils.methodParameterError(method, parameterIndex, "Query map was null");
                }
            }
        }
    }

}
