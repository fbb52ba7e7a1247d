/*
 * Registers the serialization entries for the AES-CMAC key type and converts between the
 * OutputPrefix variants and the OutputPrefixType values. The two methods map four values each and
 * are exact inverses of one another. Any other value raises GeneralSecurityException rather than
 * falling back to a default.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class PrefixConverter {
   public static final ClassEntry CLASS_ENTRY = new ClassEntry(CmacKeyProto.class, hk5.M);
   public static final KeyEntry KEY_ENTRY = new KeyEntry("type.googleapis.com/google.crypto.tink.AesCmacKey", hk5.L);
   public static final ClassKeyEntry CLASS_KEY_ENTRY = new ClassKeyEntry(CmacKeyFormatProto.class, FormatSerializer.PRIMARY);
   public static final ParamsKeyEntry PARAMS_KEY_ENTRY = new ParamsKeyEntry("type.googleapis.com/google.crypto.tink.AesCmacKey", ParamsSerializer.SECONDARY);

   /**
    * A null outputPrefix matches no branch and reaches the throw, where String.valueOf renders it
    * as "null" in the message.
    */
   public static OutputPrefixType toPrefixType(OutputPrefix outputPrefix) throws GeneralSecurityException {
      if (outputPrefix == OutputPrefix.TINK_TAGGED) {
         return OutputPrefixType.w;
      } else if (outputPrefix == OutputPrefix.CRUNCHY_TAGGED) {
         return OutputPrefixType.z;
      } else if (outputPrefix == OutputPrefix.NO_PREFIX_TAGGED) {
         return OutputPrefixType.y;
      } else if (outputPrefix == OutputPrefix.LEGACY) {
         return OutputPrefixType.x;
      } else {
         String variant = String.valueOf(outputPrefix);
         throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant));
      }
   }

   public static OutputPrefix fromPrefixType(OutputPrefixType prefix) throws GeneralSecurityException {
      if (prefix == OutputPrefixType.w) {
         return OutputPrefix.TINK_TAGGED;
      } else if (prefix == OutputPrefixType.z) {
         return OutputPrefix.CRUNCHY_TAGGED;
      } else if (prefix == OutputPrefixType.x) {
         return OutputPrefix.LEGACY;
      } else if (prefix == OutputPrefixType.y) {
         return OutputPrefix.NO_PREFIX_TAGGED;
      } else {
         // The message includes the unknown value's u field as text.
         throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(prefix.u));
      }
   }
}
