package unnamed;

import java.util.Hashtable;
import java.util.List;

/**
 Simple lookup table for known portuguese names and guessing the gender
 */
public final class PortugueseNames {

     /**
      * Used only as a set of female first names: keys and values are the same, and only
      * containsKey is consulted. Entries are lowercase and unaccented, so they must match a first
      * word after lowercasing and NameUtils.normalize.
      */
     public final static Hashtable FEMALE_NAMES = buildFemaleNames();

     /**
      * In truncateName, middle words of this length or shorter, such as "da" or "dos", are never
      * cut to an initial.
      */
     private final static int SHORT_WORD_LENGTH = 3;
     public final static char MALE_GENDER    =  'M';
     public final static char FEMALE_GENDER  =  'F';
     /**
      * guessGender returns this only for null, empty or blank input; every other name is classed as
      * male or female.
      */
     public final static char UNKNOWN_GENDER =  'D';

    private static Hashtable buildFemaleNames() {
        final Hashtable result = new Hashtable();
        result.put("adelaide", "adelaide");
        result.put("alice", "alice");
        result.put("assuncao", "assuncao");
        result.put("beatriz", "beatriz");
        result.put("carmen", "carmen");
        result.put("conceicao", "conceicao");
        result.put("dulce", "dulce");
        result.put("elizabete", "elizabete");
        result.put("eunice", "eunice");
        result.put("florisel", "florisel");
        result.put("gertrudes", "gertrudes");
        result.put("gestrudes", "gestrudes");
        result.put("graciete", "graciete");
        result.put("ines", "ines");
        result.put("irene", "irene");
        result.put("isabel", "isabel");
        result.put("ivone", "ivone");
        result.put("leonor", "leonor");
        result.put("lurdes", "lurdes");
        result.put("lourdes", "lourdes");
        result.put("matilde", "matilde");
        result.put("raquel", "raquel");
        result.put("rosario", "rosario");
        result.put("rute", "rute");
        result.put("salete", "salete");
        result.put("salome", "salome");
        result.put("sarah", "sarah");
        result.put("simone", "simone");
        result.put("susan", "susan");
        result.put("violante", "violante");
        result.put("valdete", "valdete");
        return result;
    }

    private static boolean isUnknownGender(String name) {
        return (guessGender(name) == UNKNOWN_GENDER);
    }

    private static boolean isFemale(String name) {
        return (guessGender(name) == FEMALE_GENDER);
    }

    private static boolean isMale(String name) {
        return (guessGender(name) == MALE_GENDER);
    }

    /*
     * This is just an approximation It is not 100%
     *
     */
    private static char guessGender(String name) {

        // Null, empty and blank names return early, before charAt below can be reached.
        if (name == null)
            return UNKNOWN_GENDER;
        name = name.trim();
        if (name.length() == 0)
            return UNKNOWN_GENDER;

        String baseName = name.toLowerCase();
        // Only the first blank-separated word is classified: "Ana Silva" is judged on "ana".
        int idx = name.indexOf(' '); // first blank char

        //select only first portion
        if (idx != -1)
            baseName = name.substring(0, idx).toLowerCase();


        baseName = NameUtils.normalize(baseName);

        // Listed names are checked before the suffix rule, so names that don't end in 'a', like
        // "beatriz" or "ines", still count as female.
        if (FEMALE_NAMES.containsKey(baseName) )
            return FEMALE_GENDER;

        // If last letter equals 'a' then assume female
        char lastChar = baseName.charAt(baseName.length() - 1);

        // Any other name not ending in 'a' falls through to male.
        if (lastChar == 'a')
            return FEMALE_GENDER;

        return MALE_GENDER;
    } //guessGender()


    /**
     Title case strings.
     First letter of every word will be upper case
     */
    private static String toTitleCase(String str) {
        // Null is returned as null, and an empty string is returned unchanged.
        if (str == null)
            return null;
        if (str.length() == 0)
            return str;

        StringBuffer buffer = new StringBuffer();
        // The first character is always upper-cased, whatever it is.
        buffer.append(Character.toUpperCase(str.charAt(0)));
        for (int i = 1; i < str.length(); i++) {
            char ch = str.charAt(i);
            char prev = str.charAt(i - 1);
            // A character after a space, dot, hyphen or apostrophe is upper-cased and every other
            // one is lowered: "o'neil-SMITH" becomes "O'Neil-Smith".
            if (prev == ' ')
                buffer.append(Character.toUpperCase(ch));
            else if (prev == '.')
                buffer.append(Character.toUpperCase(ch));
            else if (prev == '-')
                buffer.append(Character.toUpperCase(ch));
            else if (prev == '\'')
                buffer.append(Character.toUpperCase(ch));
            else
                buffer.append(Character.toLowerCase(ch));
        } //for()

        return buffer.toString();
    }

    /**
     * Title cases a full name, then lower cases the particles
     * and upper cases the roman numerals.
     */
    private static String normalizeNameParts(String str) {

        // apply filters

        str = NameUtils.clean(str);
        // Title-casing must come first so the capitalised patterns below can match.
        str = toTitleCase(str);

        // Each pattern has a space on both sides, so only middle words are lowered, and the first
        // and last word keep their capital: "Maria Da Silva" becomes "Maria da Silva".
        str = NameUtils.replace(str, " A ", " a ");
        str = NameUtils.replace(str, " As ", " as ");
        str = NameUtils.replace(str, " O ", " o ");
        str = NameUtils.replace(str, " Os ", " os ");
        str = NameUtils.replace(str, " E ", " e ");
        str = NameUtils.replace(str, " Y ", " y ");

        str = NameUtils.replace(str, " De ", " de ");
        str = NameUtils.replace(str, " Do ", " do ");
        str = NameUtils.replace(str, " Dos ", " dos ");
        str = NameUtils.replace(str, " Da ", " da ");
        str = NameUtils.replace(str, " Das ", " das ");

        // Numerals are matched only between spaces, so a numeral that ends the string keeps its
        // title case.
        str = NameUtils.replace(str, " Ii ", " II ");
        str = NameUtils.replace(str, " Iii ", " III ");
        str = NameUtils.replace(str, " Iv ", " IV ");
        str = NameUtils.replace(str, " Vi ", " VI ");
        str = NameUtils.replace(str, " Vii ", " VII ");
        str = NameUtils.replace(str, " Viii ", " VIII ");
        str = NameUtils.replace(str, " Ix ", " IX ");
        str = NameUtils.replace(str, " Xi ", " XI ");
        str = NameUtils.replace(str, " Xii ", " XII ");
        str = NameUtils.replace(str, " Xiii ", " XIII ");
        str = NameUtils.replace(str, " Xiv ", " XIV ");
        str = NameUtils.replace(str, " Xvi ", " XVI ");
        str = NameUtils.replace(str, " Xvii ", " XVII ");
        str = NameUtils.replace(str, " Xviii ", " XVIII ");
        str = NameUtils.replace(str, " Ixx ", " IXX ");
        str = NameUtils.replace(str, " Xxi ", " XXI ");
        str = NameUtils.replace(str, " Xxii ", " XXII ");
        str = NameUtils.replace(str, " Xxiii ", " XXIII ");

        return str;
    }



    /**
     Get firstName
     */
    private static String getFirstName(String s) {
        // Null gives null and a blank string gives "".
        if (s == null)
            return null;
        if (s.trim().equals(""))
            return "";

        int i = s.indexOf(" ");
        // A single word is returned whole, trimmed.
        if (i == -1)
            return s.trim();
        return s.substring(0, i).trim();
    }

    /**
     * Gives "" for one word, the last word for two words, and the last two
     * words from three on: "Ana Maria Silva" gives "Maria Silva".
     */
    private static String getSurname(String s) {
        if (s == null)
            return null;
        if (s.trim().equals(""))
            return "";

        int b1 = s.lastIndexOf(" ");
        if (b1 == -1)
            return "";
        String ult = s.substring(b1 + 1);

        b1 = s.lastIndexOf(" ", b1 - 1);

        if (b1 == -1)
            return ult.trim();

        return s.substring(b1 + 1).trim();
    }

    /**
     @param s a name of several words
     @return the last word, or an empty string for a single word
     */
    private static String getLastWord(String s) {
        if (s == null)
            return null;
        if (s.trim().equals(""))
            return "";

        int b1 = s.lastIndexOf(" ");
        // A single word gives "", not the word itself.
        if (b1 == -1)
            return "";
        return s.substring(b1 + 1).trim();
    }

    /**
     * Shrinks a name to at most maxLen characters in stages, returning as soon as the joined words
     * fit. maxLen must be positive.
     */
    private static String truncateName(final String str0, int maxLen) {
        if (maxLen <= 0)
            throw new IllegalArgumentException("maxLength should be <= 0, was: " + maxLen);

        if (str0.length() <= maxLen)
            return str0;
        final String SEP = " ";

        // A single word can only be cut short to its first maxLen characters.
        if (str0.indexOf(SEP) == -1) {
            return str0.substring(0, maxLen);
        }
        // Every stage below edits this list in place.
        List l = ListUtils.split(str0, SEP);
        int len = l.size();


        /* Case1: shorten the middle words longer than SHORT_WORD_LENGTH
         to their initial
         */
        for (int i = 1; (i < len - 1)                           /* keep first and last */
                &&  (NameUtils.joinedLength(l, SEP) > maxLen); i++) {
            String str = (String) l.get(i);
            // Words are shortened from left to right and the loop stops once the name fits, so
            // later middle words may stay whole. Example: "Ana Maria Silva" with maxLen 11 becomes
            // "Ana M Silva".
            if (str.length() > SHORT_WORD_LENGTH) {
                l.set(i, str.substring(0, 1));
            }
        }

        /* Are we done?
         */
        if (NameUtils.joinedLength(l, SEP) <= maxLen) {
            return ListUtils.join(l, SEP);
        }



        /* Case2: try removing one word after the other
         until the maximum length is satisfied
         */

        len = l.size();

        // Index 1 is always removed, so middle words go first and then the last word. At most
        // len-1 removals leave the first word, so the list never empties.
        for (int i = 0; (i < len - 1)
                &&  (NameUtils.joinedLength(l, SEP) > maxLen); i++) {
            l.remove(1); /* keep 0 because it is the first */
        }

        if (NameUtils.joinedLength(l, SEP) <= maxLen) {
            return ListUtils.join(l, SEP);
        }


        /* Case3: shorten first word
         */
        l.set(0, ((String) l.get(0)).substring(0, 1));

        if (NameUtils.joinedLength(l, SEP) <= maxLen) {
            return ListUtils.join(l, SEP);
        }

        /* case 4: discard first word */

        l.remove(0);
        String str = (String) l.get(0);

        if (str.length() <= maxLen)
            return str;

        // RRISK str is silently truncated to max characters
        int tam = Math.min(maxLen, str.length());
        str = str.substring(0, tam);

        return str;
    }


    
    public static void main(String[] args) throws Exception {
        StringBuffer sb = new StringBuffer("");

        // Joins the arguments with single spaces, so a full name can be passed without quotes.
        for (int i = 0; i < args.length; i++) {
            if (i != 0)
                sb.append(' ');
            sb.append(args[i]);
        }
        String str = sb.toString();

        String name = PortugueseNames.normalizeNameParts(str);

        System.out.println("Name       : " + name);
        System.out.println("Primeiro   : " + PortugueseNames.getFirstName(name));
        System.out.println("Ultimo     : " + PortugueseNames.getLastWord(name));
        System.out.println("Apelido    : " + PortugueseNames.getSurname(name));
    }
}
