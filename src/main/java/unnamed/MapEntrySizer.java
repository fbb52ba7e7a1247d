/*
 * Computes the encoded byte size of one map entry, with the key written as field 1 and the value
 * as field 2. The constructor bundles the key type, value type and metadata into an ArrayHolder,
 * and entrySize reads the two types back from such a holder. Each side is sized as its tag size
 * plus a payload size chosen by the type's ordinal, and the result is the sum of both sides.
 */
package unnamed;

public final class MapEntrySizer {
   /**
    * Holder handed to entrySize; its keyType and valueType decide how each side is sized.
    */
   public final ArrayHolder entry;

   public MapEntrySizer(FieldType keyType, FieldType valueType, EntryMeta entryMeta) {
      this.entry = new ArrayHolder(keyType, valueType, entryMeta);
   }

   public static int entrySize(ArrayHolder holder, Object key, Object value) {
      FieldType keyType = (FieldType)holder.keyType;
      int unusedMarker = SizeConstants.marker;
      int keySize;
      // Tag size for field 1; a GROUP key doubles it because a group is bracketed by a start tag
      // and an end tag.
      int keyTagSize = CodedSizes.tagSize(1);
      FieldType group = FieldType.GROUP;
      if(keyType == group) {
         keyTagSize *= 2;
      }

      // Each case casts the key to the boxed type its ordinal expects, so a key of the wrong type
      // throws ClassCastException. The fixed-width cases discard the unboxed value and count a
      // constant 8, 4 or 1 bytes.
      switch(keyType.ordinal()) {
      case 0:
         ((Double)key).doubleValue();
         keySize = 8;
         break;
      case 1:
         ((Float)key).floatValue();
         keySize = 4;
         break;
      case 2:
         keySize = CodedSizes.varintSize(((Long)key).longValue());
         break;
      case 3:
         keySize = CodedSizes.varintSize(((Long)key).longValue());
         break;
      case 4:
         keySize = CodedSizes.varintSize(((Integer)key).intValue());
         break;
      case 5:
         ((Long)key).longValue();
         keySize = 8;
         break;
      case 6:
         ((Integer)key).intValue();
         keySize = 4;
         break;
      case 7:
         ((Boolean)key).booleanValue();
         keySize = 1;
         break;
      case 8: {
         // A ByteString key counts its length plus the size of its varint length prefix.
         if(key instanceof ByteString) {
            int size = ((ByteString)key).size();
            int lengthSize = CodedSizes.varint32Size(size);
            keySize = size + lengthSize;
         } else {
            keySize = CodedSizes.utf8Size((String)key);
         }
         break;
      }
      case 9:
         // Sized without a length prefix, unlike ordinal 10 below, which adds one.
         keySize = ((SizedMessage)(MessageLite)key).serializedSize(null);
         break;
      case 10: {
         int size = ((SizedMessage)(MessageLite)key).serializedSize(null);
         int varint32Size = CodedSizes.varint32Size(size);
         keySize = size + varint32Size;
         break;
      }
      case 11: {
         if(key instanceof ByteString) {
            int size = ((ByteString)key).size();
            int lengthSize = CodedSizes.varint32Size(size);
            keySize = size + lengthSize;
         } else {
            // A raw byte array is sized like a ByteString: the array length plus its length
            // prefix.
            byte[] bytes = (byte[])key;
            int length = bytes.length;
            int lengthSize = CodedSizes.varint32Size(length);
            keySize = length + lengthSize;
         }
         break;
      }
      case 12: {
         int number = ((Integer)key).intValue();
         keySize = CodedSizes.varint32Size(number);
         break;
      }
      case 13: {
         int number = ((Integer)key).intValue();
         keySize = CodedSizes.varintSize(number);
         break;
      }
      case 14:
         ((Integer)key).intValue();
         keySize = 4;
         break;
      case 15:
         ((Long)key).longValue();
         keySize = 8;
         break;
      case 16: {
         int number = ((Integer)key).intValue();
         // Zigzag step that maps signed values to small unsigned ones before varint sizing. For
         // example, -1 becomes (-1) ^ (-2) = 1 and 1 becomes 0 ^ 2 = 2, so small negatives stay
         // short instead of taking a full-width varint.
         keySize = CodedSizes.varint32Size(number >> 31 ^ number << 1);
         break;
      }
      case 17: {
         long number = ((Long)key).longValue();
         // Same zigzag step widened to 64 bits; the shift by 63 fills every bit with the sign.
         keySize = CodedSizes.varintSize(number >> 63 ^ number << 1);
         break;
      }
      default:
         // Ordinals 0 to 17 all have a case, so this branch runs only for a higher ordinal; it
         // reports the case and yields 0.
         Logger4.reportUnreachable("There is no way to get here, but the compiler thinks otherwise.");
         return 0;
      }

      int keyTotal = keySize + keyTagSize;
      FieldType valueType = (FieldType)holder.valueType;
      // Tag size for field 2, doubled for GROUP exactly as the key tag is.
      int valueTagSize = CodedSizes.tagSize(2);
      if(valueType == group) {
         valueTagSize *= 2;
      }

      int valueSize;
      // Mirrors the key switch case by case, applied to the value.
      switch(valueType.ordinal()) {
      case 0:
         ((Double)value).doubleValue();
         valueSize = 8;
         break;
      case 1:
         ((Float)value).floatValue();
         valueSize = 4;
         break;
      case 2:
         valueSize = CodedSizes.varintSize(((Long)value).longValue());
         break;
      case 3:
         valueSize = CodedSizes.varintSize(((Long)value).longValue());
         break;
      case 4:
         valueSize = CodedSizes.varintSize(((Integer)value).intValue());
         break;
      case 5:
         ((Long)value).longValue();
         valueSize = 8;
         break;
      case 6:
         ((Integer)value).intValue();
         valueSize = 4;
         break;
      case 7:
         ((Boolean)value).booleanValue();
         valueSize = 1;
         break;
      case 8: {
         if(value instanceof ByteString) {
            int size = ((ByteString)value).size();
            int lengthSize = CodedSizes.varint32Size(size);
            valueSize = lengthSize + size;
         } else {
            valueSize = CodedSizes.utf8Size((String)value);
         }
         break;
      }
      case 9:
         valueSize = ((SizedMessage)(MessageLite)value).serializedSize(null);
         break;
      case 10: {
         int size = ((SizedMessage)(MessageLite)value).serializedSize(null);
         int lengthSize = CodedSizes.varint32Size(size);
         valueSize = size + lengthSize;
         break;
      }
      case 11: {
         if(value instanceof ByteString) {
            int size = ((ByteString)value).size();
            int lengthSize = CodedSizes.varint32Size(size);
            valueSize = size + lengthSize;
         } else {
            byte[] bytes = (byte[])value;
            int length = bytes.length;
            int lengthSize = CodedSizes.varint32Size(length);
            valueSize = length + lengthSize;
         }
         break;
      }
      case 12: {
         int number = ((Integer)value).intValue();
         valueSize = CodedSizes.varint32Size(number);
         break;
      }
      case 13: {
         int number = ((Integer)value).intValue();
         valueSize = CodedSizes.varintSize(number);
         break;
      }
      case 14:
         ((Integer)value).intValue();
         valueSize = 4;
         break;
      case 15:
         ((Long)value).longValue();
         valueSize = 8;
         break;
      case 16: {
         int number = ((Integer)value).intValue();
         valueSize = CodedSizes.varint32Size(number >> 31 ^ number << 1);
         break;
      }
      case 17: {
         long number = ((Long)value).longValue();
         valueSize = CodedSizes.varintSize(number >> 63 ^ number << 1);
         break;
      }
      default:
         Logger4.reportUnreachable("There is no way to get here, but the compiler thinks otherwise.");
         return 0;
      }

      // Example: a case 7 key (1 byte) and a case 0 value (8 bytes), each with a one-byte tag,
      // give 1 + 1 + 8 + 1 = 11.
      return valueSize + valueTagSize + keyTotal;
   }
}
