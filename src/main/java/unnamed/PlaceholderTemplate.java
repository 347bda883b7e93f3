package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class PlaceholderTemplate extends TemplateBuilder {

    public static final String DEFAULT_PREFIX = "${";

    public static final String DEFAULT_SUFFIX = "}";

    public static final char DEFAULT_DIRECTIVE = '#';

    public String prefix = DEFAULT_PREFIX;

    public String suffix = DEFAULT_SUFFIX;

    public char directive = DEFAULT_DIRECTIVE;

    public Map values = null;

    public boolean keepUnresolved = true;

    public PlaceholderTemplate() {
    }

    public PlaceholderTemplate(int bufferSize) {
        super(bufferSize);
    }

    public PlaceholderTemplate(String filename) throws IOException {
        writeFile(filename);
    }

    private void setDelimiters(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final void setKeepUnresolved(boolean keepUnresolved) {
        this.keepUnresolved = keepUnresolved;
    }

    @Override
    public final TemplateBuilder setValue(String key, String value) {
        if (values == null) {
            values = new HashMap();
        }

        if (value == null) {
            // null is stored as "", so a key set to null resolves to nothing instead of staying
            // unresolved.
            values.put(key, "");
        } else {
            values.put(key, value);
        }

        return this;
    }

    /**
     * Replaces the template placeholders in the template with the previously
     * given key/value pairs contained in the data map. Unknown placeholders
     * are left untouched when keepUnresolved is set and dropped otherwise.
     * <p/> A placeholder name that starts with the directive character is
     * looked up without it; if its value is not blank it is written as
     * value="...".
     *
     * @return Final text with resolved placeholder mappings.
     */
    @Override
    public final String render() {
        String template = this.delegate.getTemplate();

        // If no values were set just return template.
        if (values == null) {
            // Without any setValue call, the raw template is returned and the delegate is left
            // untouched.
            return template;
        }

        int start = 0;
        int begin;
        int end;
        int prefixSize = prefix.length();
        int suffixSize = this.suffix.length();

        while ((begin = template.indexOf(prefix, start)) != -1) {
            // A prefix with no suffix after it is plain text, copied out with the rest below.
            end = template.indexOf(this.suffix, begin + prefixSize);
            if (end == -1) {
                break;
            }

            // Copy stuff before placeholder to output.
            this.delegate.append(template.substring(start, begin));

            // Extract placeholder name and replace it with it's value
            // (if any is found in the map).
            boolean isDirective = false;
            String name = template.substring(begin + prefixSize, end);
            // An empty name has no directive character and is looked up as it is.
            if ((name.length() > 0) && (name.charAt(0) == this.directive)) {
                isDirective = true;
            }
            String value = isDirective ? (String) this.values
                    .get(name.substring(1)) : (String) values.get(name);

            if (value != null) {
                if (isDirective) {
                    // A blank directive value writes nothing. For example, ${#id} with id=" "
                    // disappears, while id=7 writes value="7".
                    if (value.trim().length() != 0) {
                        this.delegate.append("value=\"").append(value).append("\"");
                    }
                } else {
                    this.delegate.append(value);
                }
            } else if (this.keepUnresolved) {
                this.delegate.append(template.substring(begin, end
                        + suffixSize));
            }

            // Scanning resumes after the suffix in the template, so values written out are never
            // scanned for placeholders.
            start = end + this.suffix.length();
        }

        this.delegate.append(template.substring(start));
        // Values are cleared after each render, so the next render needs fresh setValue calls.
        this.values = null;

        return this.delegate.getResult();
    }
}
