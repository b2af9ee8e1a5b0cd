package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SsdpPacket {
   public SsdpMessageType messageType;
   public int maxAge;
   public String server;
   public String product;
   public String usn;
   public String nt;
   public String location;
   public String nts;
   public String ext;
   public String st;
   public String uuid;
   public SsdpTarget targetType;

   public final String buildNotify() {
      // Byebye notifications carry no CACHE-CONTROL line, so maxAge is written only for the other
      // message types.
      String header = this.messageType != SsdpMessageType.Byebye
            ? "NOTIFY * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nCACHE-CONTROL:max-age=" + this.maxAge + "\r\n"
            : "NOTIFY * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\n";
      String packet = Strings.concatAll(Strings.concatAll(Strings.concatAll(Strings.concatAll(header,
            "NT:", this.nt, "\r\n"), "NTS:", this.nts, "\r\n"),
            "LOCATION:", this.location, "\r\n"), "USN:", this.usn, "\r\n");
      String ext = this.ext;
      if (ext != null) {
         return Strings.concatAll(packet, "EXT:", ext, "\r\n");
      }
      return packet;
   }

   public final String buildSearchTarget() {
      String target;
      SsdpTarget targetType = this.targetType;
      // A null targetType, as before any setTarget call, falls back to the raw st string, and
      // OTHER does the same through the default branch. For SDDP_ALL the result is
      // "ST:ssdp:all\r\n".
      if (targetType == null) {
         target = this.st;
      } else {
         switch (targetType) {
            case SDDP_ALL:
               target = "ssdp:all";
               break;
            case UPNP_ROOTDEVICE:
               target = "upnp:rootdevice";
               break;
            case UUID:
               target = DebugLog.concat2("uuid:", this.uuid);
               break;
            default:
               target = this.st;
               break;
         }
      }
      return ("ST:" + target).concat("\r\n");
   }

   public final byte[] toBytes() {
      // Only a SearchRequest starts out non-empty. A null messageType, or one matching none of the
      // four checks, encodes to an empty byte array.
      String packetData = this.messageType == SsdpMessageType.SearchRequest
            ? "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\n".concat(this.buildSearchTarget())
            : "";

      if (this.messageType == SsdpMessageType.SearchResponse) {
         // In a search response EXT comes before LOCATION, and the SERVER line joins server and
         // product around " UPNP/1.0 ".
         String header = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age= " + this.maxAge + "\r\n";
         String ext = this.ext;
         if (ext != null) {
            header = Strings.concatAll(header, "EXT:", ext, "\r\n");
         }
         header = Strings.concatAll(header, "LOCATION:", this.location, "\r\n");
         packetData = Strings.concatAll(DebugLog.concatToBuilder(header, "SERVER:", this.server, " UPNP/1.0 ", this.product)
               .append("\r\n").toString().concat(this.buildSearchTarget()), "USN:", this.usn, "\r\n");
      }

      if (this.messageType == SsdpMessageType.Alive) {
         // nts is set from the message type before building, so any value set earlier is replaced.
         this.nts = "ssdp:alive";
         packetData = this.buildNotify();
      }

      if (this.messageType == SsdpMessageType.Byebye) {
         this.nts = "ssdp:byebye";
         packetData = this.buildNotify();
      }

      return packetData.getBytes(StandardCharsets.UTF_8);
   }

   public final void setTarget(String target) {
      // st keeps the raw value in every branch. The prefixes are tested case-sensitively and in
      // order, so the first match decides targetType.
      this.st = target;
      if (StringsKt.startsWith(target, "ssdp:all", false)) {
         this.targetType = SsdpTarget.SDDP_ALL;
         return;
      }
      if (StringsKt.startsWith(target, "upnp:rootdevice", false)) {
         this.targetType = SsdpTarget.UPNP_ROOTDEVICE;
         return;
      }
      if (StringsKt.startsWith(target, "uuid:", false)) {
         this.targetType = SsdpTarget.UUID;
         Pattern pattern = Pattern.compile(":");
         Matcher matcher = pattern.matcher(target);
         List parts;
         // The "uuid:" prefix guarantees at least one ':', so the find branch is the one taken
         // here.
         if (!matcher.find()) {
            parts = Collections.singletonList(target.toString());
         } else {
            ArrayList found = new ArrayList<>(10);
            int lastEnd = 0;
            do {
               lastEnd = Strings.appendMatch(matcher, target, lastEnd, found);
            } while (matcher.find());
            Strings.appendRemainder(lastEnd, target, found);
            parts = found;
         }

         // Drop trailing empty parts
         Collection nonEmptyParts = Collections.emptyList();
         // Only index 1 is used below, the piece between the first and second colons. At least two
         // pieces must therefore remain once the trailing empty ones are dropped; for example,
         // "uuid:abc:def" yields "abc".
         if (!parts.isEmpty()) {
            ListIterator iterator = parts.listIterator(parts.size());
            while (iterator.hasPrevious()) {
               if (((String) iterator.previous()).length() != 0) {
                  nonEmptyParts = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                  break;
               }
            }
         }

         // Trim whitespace around the part after the first ':'
         String uuidPart = ((String[]) nonEmptyParts.toArray(new String[0]))[1];
         int end = uuidPart.length() - 1;
         int start = 0;
         boolean startFound = false;
         // Characters up to ' ' count as whitespace. start moves past the leading ones and then
         // end moves back past the trailing ones, so " abc " becomes "abc". An all-whitespace
         // piece leaves start = end + 1 and gives an empty uuid.
         while (start <= end) {
            boolean whitespace = uuidPart.charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
               if (!whitespace) {
                  startFound = true;
               } else {
                  start++;
               }
            } else {
               if (!whitespace) {
                  break;
               }
               end--;
            }
         }
         this.uuid = uuidPart.subSequence(start, end + 1).toString();
         return;
      }
      // Any other target leaves uuid unchanged.
      this.targetType = SsdpTarget.OTHER;
   }
}
