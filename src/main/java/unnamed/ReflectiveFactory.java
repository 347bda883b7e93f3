package unnamed;

import java.lang.reflect.Constructor;

/**
 * <p>Simple factory that creates a new instance of the supplied class. It
 * requires that the class has a public constructor taking an
 * InsertStatementBuilder, which is taken from the provider.</p>
 */
public final class ReflectiveFactory {

    private Constructor constructor = null;

    private ResultSetIterator provider = null;

    /**
     * Constructor that initializes the factory with the supplied implementation.
     *
     * @param implClass          Implementation class
     * @param provider           Source of the dependency objects that acts as
     *                           parameter for the constructor.
     * @throws Exception on reflection problems.
     */
    private ReflectiveFactory(Class implClass, ResultSetIterator provider)
            throws Exception {
        Class argTypes[] = {InsertStatementBuilder.class};
        // Fails here, not at creation time, if the class has no public constructor taking exactly
        // an InsertStatementBuilder.
        this.constructor = implClass.getConstructor(argTypes);
        this.provider = provider;
    }

    private boolean isReady() throws Exception {
        return provider.hasNext();
    }

    private Handler createInstance() throws Exception {
        // Each instance consumes the provider's next item, so isReady must report true before this
        // is called.
        Object args[] = {provider.next()};
        // The constructed object must be a Handler, or the cast throws ClassCastException.
        return (Handler) constructor.newInstance(args);
    }
}
