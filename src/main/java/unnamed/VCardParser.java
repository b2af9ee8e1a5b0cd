/*
 * Parses a vCard text whose lines end in CRLF into contact parts held in the fields: a structured
 * name, lists of phones, emails, addresses, events, notes, URLs, nicknames, SIP addresses, IM
 * entries and relations, an organization and a photo. parse checks the header and footer, then
 * walks the lines and splits each into a property name, its parameters and its value. It decodes
 * BASE64 or quoted-printable values and routes each value by name into one field. The lists are
 * created once in the constructor, so a second parse on one instance adds to what the first
 * collected.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public final class VCardParser {

    /**
     * The fields are typed Object and cast to their real types where parse writes them; each cast
     * must match the type the constructor creates.
     */
    public final Object organization;
    public final Object sipAddresses;
    public final Object notes;
    public final Object contact;
    public final Object extendedProperties;
    public final Object nicknames;
    public final Object customFields;
    public final Object birthdays;
    public final Object urls;
    public final Object phones;
    public final Object addresses;
    /**
     * photo is the only non-final field; it stays null until a PHOTO line with a BASE64 encoding
     * parameter is decoded, and each later such line replaces it.
     */
    public Object photo;
    public final Object emails;

    public VCardParser() {
        this.contact = new StructuredName();
        this.phones = new ArrayList<>();
        this.emails = new ArrayList<>();
        this.addresses = new ArrayList<>();
        this.birthdays = new ArrayList<>();
        this.notes = new ArrayList<>();
        this.urls = new ArrayList<>();
        this.nicknames = new ArrayList<>();
        this.sipAddresses = new ArrayList<>();
        this.extendedProperties = new ArrayList<>();
        this.customFields = new ArrayList<>();
        this.organization = new Organization();
    }

    /**
     * Throws VCardFormatException for a missing BEGIN:VCARD first line or END:VCARD last line
     * (case ignored) or too few lines. Lines with unknown names or no colon are skipped without
     * error.
     */
    public void parse(String vcard) throws VCardFormatException {
        String vcardSplitter = "\r\n";
        // trailing empty lines are dropped
        String[] lines = vcard.split(vcardSplitter);
        // A header and a footer alone give two lines and fail; blank lines in the middle are
        // counted, but blank lines at the end are not.
        if (lines.length < 3) {
            throw new VCardFormatException("lines<3, Not valid VCard format");
        } else if (!StringExtensions.equalsIgnoreCaseNullable(lines[0], "BEGIN:VCARD")) {
            throw new VCardFormatException("Header missing, Not valid VCard format");
        } else if (!StringExtensions.equalsIgnoreCaseNullable(lines[lines.length - 1], "END:VCARD")) {
            throw new VCardFormatException("Header end missing, Not valid VCard format");
        } else {
            // i is shared with the continuation readers below, which advance it past the lines
            // they consume so the outer loop does not parse them again.
            int i = 0;
            for (int count = lines.length; i < count; i++) {
                String line = lines[i];
                if (line.length() != 0) {
                    // A negative result means the line has no colon, and the line is skipped.
                    int colon = StringUtils.indexOf(line, ':', 0, 6);
                    if (colon >= 0) {
                        String colonKey = StringUtils.substringTo(colon, line);
                        Locale defLocale = Locale.getDefault();
                        // Upper-casing happens before the parameters are split off, so name and
                        // parameters are both upper case: tel;type=cell:555 gives name TEL, type
                        // TYPE=CELL and data 555.
                        String name = colonKey.toUpperCase(defLocale);
                        String type = "";
                        String data;
                        // A colon at the very end leaves data null, and a null value is never
                        // stored; the BASE64 branch is the exception, because it turns data into
                        // the text of any continuation lines.
                        if (colon < line.length() - 1) {
                            data = line.substring(colon + 1);
                        } else {
                            data = null;
                        }
                        int idx = StringUtils.indexOf(name, ';', 0, 6);
                        if (idx != -1) {
                            type = name.substring(idx + 1);
                            name = StringUtils.substringTo(idx, name);
                        }
                        // trailing empty parameters are dropped
                        String[] types = Pattern.compile(";").split(type);
                        // sb rebuilds the parameter list without CHARSET=UTF-8 and, when a value
                        // is present, without the quoted-printable parameter; the BASE64 parameter
                        // is kept, and the PHOTO branch relies on it.
                        StringBuilder sb = new StringBuilder();
                        int j = 0;
                        for (int k = types.length; j < k; j++) {
                            String t = types[j];
                            if (StringUtils.containsOptionalCase(t, "ENCODING=BASE64", false)) {
                                Logger2.debug("type encoding base64");
                                StringBuilder sb1 = new StringBuilder();
                                if (data != null)
                                    sb1.append(data);
                                // continuation lines start with a space
                                for (i++; i < lines.length && StringExtensions.startsWithOptionalCase(lines[i], " ", false); i++)
                                    sb1.append(lines[i]);
                                i--;
                                // Continuation lines are appended together with their leading
                                // space. i is left on the last line consumed, so the outer loop
                                // resumes at the first line that is not a continuation.
                                data = sb1.toString();
                            }
                            // The quoted-printable branch needs a value; with data null, the
                            // parameter falls through and is kept in the type.
                            if (data != null && StringUtils.containsOptionalCase(t, "ENCODING=QUOTED-PRINTABLE", false)) {
                                Logger2.debug("type encoding quoted printable");
                                StringBuilder sb1 = new StringBuilder();
                                // The current line is overwritten with just its value, so the join
                                // below starts from the value instead of the whole property line.
                                if (data != null)
                                    lines[i] = data;
                                boolean softBreak;
                                // a trailing '=' joins the next line
                                do {
                                    // Each joined line that ends in '=' loses that '=' and pulls
                                    // in the next line, so "A=" then "B" give "AB". The loop
                                    // leaves i on the last line joined, or past the end when the
                                    // final line ends in '='.
                                    sb1.append(lines[i]);
                                    softBreak = false;
                                    if (sb1.length() > 0 && sb1.charAt(sb1.length() - 1) == '=') {
                                        sb1.deleteCharAt(sb1.length() - 1);
                                        softBreak = true;
                                    }
                                    if (softBreak)
                                        i++;
                                } while (i < lines.length && softBreak);
                                data = sb1.toString();
                                BitSet safeChars = QuotedPrintableChars.SAFE_CHARS;
                                byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
                                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                                // Each '=' starts an escape of two hex digits combined as upper *
                                // 16 + lower, so digits valued 4 and 1 give byte 65; every other
                                // byte is copied as is.
                                for (int index = 0; index < bytes.length; index++) {
                                    byte byteValue = bytes[index];
                                    if (byteValue == '=') {
                                        int next = index + 1;
                                        int upper;
                                        try {
                                            upper = QuotedPrintableChars.hexValue(bytes[next]);
                                            // After the first digit is read, index jumps to the
                                            // second, and the loop increment then moves past it. A
                                            // lone '=' as the last byte fails the first read and
                                            // moves index to the end, so it is dropped.
                                            index += 2;
                                        } catch (ArrayIndexOutOfBoundsException ex) {
                                            index = next;
                                            continue;
                                        }
                                        try {
                                            buffer.write((char) ((upper << 4) + QuotedPrintableChars.hexValue(bytes[index])));
                                        } catch (ArrayIndexOutOfBoundsException ex) {
                                            // an escape cut off at the end of the input is dropped
                                        }
                                    } else
                                        buffer.write(byteValue);
                                }
                                byte[] decoded = buffer.toByteArray();
                                // The decoded bytes are read as UTF-8, so a character escaped as
                                // several bytes comes back whole.
                                data = new String(Objects.requireNonNull(decoded), StandardCharsets.UTF_8);
                            } else if (!StringUtils.containsOptionalCase(t, "CHARSET=UTF-8", false))
                                if (sb.length() > 0)
                                    sb.append(';').append(t);
                                else
                                    sb.append(t);
                        }
                        // type now holds the kept parameters joined by ';' and is matched whole
                        // against the name tables below.
                        type = sb.toString();
                        if (data != null) {
                            // FN, ORG, TITLE and DEPARTMENT overwrite, so the last such line wins;
                            // N and SOUND both go to the structured name with their type, and the
                            // other names append to their lists.
                            if (name.equals("FN")) {
                                ((StructuredName) contact).displayName = data;
                            } else if (name.equals("N")) {
                                ((StructuredName) contact).addValue(type, data);
                            } else if (name.equals("SOUND")) {
                                ((StructuredName) contact).addValue(type, data);
                            } else if (name.equals("NOTE")) {
                                ((ArrayList<String>) this.notes).add(data);
                            } else if (name.equals("URL")) {
                                ((ArrayList<String>) this.urls).add(data);
                            } else if (name.equals("NICKNAME")) {
                                ((ArrayList<String>) this.nicknames).add(data);
                            } else if (name.equals("X-SIP")) {
                                ((ArrayList<String>) this.sipAddresses).add(data);
                            } else if (name.equals("ORG")) {
                                ((Organization) this.organization).company = data;
                            } else if (name.equals("TITLE")) {
                                ((Organization) this.organization).title = data;
                            } else if (name.equals("DEPARTMENT")) {
                                ((Organization) this.organization).department = data;
                            } else if (name.equals("TEL")) {
                                // The key must be above 0, and an unmapped TEL type is only
                                // logged. The whole parameter string is looked up as one key.
                                int typeInt = PhoneEntry.TYPE_NAMES.keyOfString(type);
                                PhoneEntry phone = typeInt > 0 ? new PhoneEntry(data, typeInt) : null;
                                if (phone != null)
                                    ((ArrayList<PhoneEntry>) this.phones).add(phone);
                                else
                                    Logger2.debug("No mapping for" + name + ";" + type);
                            } else if (name.equals("X-ASSISTANT-TEL")) {
                                // X-ASSISTANT-TEL ignores its parameters and always uses the fixed
                                // type 19.
                                PhoneEntry phone = new PhoneEntry(data, 19);
                                ((ArrayList<PhoneEntry>) this.phones).add(phone);
                            } else if (name.equals("EMAIL")) {
                                // An address without a type (or INTERNET) is OTHER; otherwise the
                                // rule of TEL: the key must be above 0, or the address is dropped.
                                int mailTypeInt = type.isEmpty() || type.equals("INTERNET") ? 3 : Email.TYPE_NAMES.keyOfString(type);
                                Email mail = mailTypeInt > 0 ? new Email(data, mailTypeInt) : null;
                                if (mail != null)
                                    ((ArrayList<Email>) this.emails).add(mail);
                                else
                                    Logger2.debug("No mapping for" + name + ";" + type);
                            } else if (name.equals("ADR")) {
                                // An address is kept only when its label key is above 0 and its
                                // value splits into exactly 7 fields; otherwise it is dropped
                                // without a log.
                                int labelInt = PostalAddress.LABELS.keyOfString(type);
                                PostalAddress addr = null;
                                if (labelInt > 0) {
                                    // trailing empty fields are kept
                                    String[] parts2 = Pattern.compile(";").split(data, -1);
                                    int partIndex = 0;
                                    for (int partCount = parts2.length; partIndex < partCount; partIndex++) {
                                        String part = (parts2[partIndex]);
                                        // Empty fields become null, so ;;Main
                                        // St;Springfield;;12345; gives a null post box,
                                        // neighborhood, state and country.
                                        if ((part).length() == 0)
                                            parts2[partIndex] = null;
                                    }
                                    if (parts2.length == 7) {
                                        addr = new PostalAddress();
                                        addr.poBox = parts2[0];
                                        addr.neighborhood = parts2[1];
                                        addr.street = parts2[2];
                                        addr.city = parts2[3];
                                        addr.state = parts2[4];
                                        addr.postalCode = parts2[5];
                                        addr.country = parts2[6];
                                        addr.labelType = labelInt;
                                    }
                                }
                                if (addr != null)
                                    ((ArrayList<PostalAddress>) this.addresses).add(addr);
                            } else if (name.equals("BDAY") || name.equals("X-ANNIVERSARY")) {
                                int defaultType = EventEntry.DEFAULT_TYPE;
                                EventEntry bDay = null;
                                // Here name is exactly BDAY or X-ANNIVERSARY, so one branch always
                                // applies: BDAY is stored with type 3 and X-ANNIVERSARY with type
                                // 1, both in the birthdays list.
                                if (StringUtils.containsOptionalCase(name, "BDAY", false))
                                    bDay = new EventEntry(data, 3);
                                else if (StringUtils.containsOptionalCase(name, "X-ANNIVERSARY", false))
                                    bDay = new EventEntry(data, 1);
                                if (bDay != null)
                                    ((ArrayList<EventEntry>) this.birthdays).add(bDay);
                            } else if (name.equals("PHOTO")) {
                                // Without the BASE64 parameter in type, the PHOTO value is
                                // ignored; with it, the joined text is decoded with default Base64
                                // flags.
                                if (StringUtils.containsOptionalCase(type, "ENCODING=BASE64", false))
                                    photo = Base64.decode(data, 0);
                            } else if (StringUtils.containsOptionalCase(name, "X-", false) && ImEntry.PROTOCOL_NAMES.indexOfString(name) >= 0) {
                                // The IM protocol table is tried before the relation table, so a
                                // name in both is handled here. If its type key is negative,
                                // nothing is stored and the relation branch is not tried. Unlike
                                // TEL, a key of 0 is accepted.
                                int protocol = ImEntry.PROTOCOL_NAMES.keyOfString(name);
                                ImEntry im = null;
                                if (protocol >= 0) {
                                    int typeInt = ImEntry.TYPE_NAMES.keyOfString(type);
                                    if (typeInt >= 0)
                                        im = new ImEntry(typeInt, protocol, data);
                                }
                                if (im != null)
                                    ((ArrayList<ImEntry>) this.extendedProperties).add(im);
                            } else if (StringUtils.containsOptionalCase(name, "X-", false) && Relation.RELATION_NAMES.indexOfString(name) >= 0) {
                                // A name found in the relation table is stored with its key as the
                                // relation index, and the value is kept as is; the parameters are
                                // not checked.
                                int relationIndex = Relation.RELATION_NAMES.keyOfString(name);
                                Relation relation = relationIndex < 0 ? null : new Relation(data, relationIndex);
                                if (relation != null)
                                    ((ArrayList<Relation>) this.customFields).add(relation);
                            }
                        }
                    }
                }
            }
        }
    }
}
