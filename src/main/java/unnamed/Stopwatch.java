package unnamed;

/**
 * Cronometro em milissegundos. start() recomeca a contagem; stop() fixa o tempo decorrido e
 * nao tem efeito se o cronometro ja estiver parado.
 */
public class Stopwatch
{
    private long startNanos;
    private long elapsedNanos;
    private boolean running;

    public Stopwatch()
    {
    }

    public void start()
    {
        startNanos = System.nanoTime();
        elapsedNanos = 0;
        running = true;
    }

    public void stop()
    {
        if (running)
        {
            elapsedNanos = System.nanoTime() - startNanos;
            running = false;
        }
    }

    /**
     * Tempo decorrido em milissegundos; ate ao momento, se o cronometro estiver a correr.
     */
    public long getElapsed()
    {
        long nanos = running ? System.nanoTime() - startNanos : elapsedNanos;
        return nanos / 1000000L;
    }

    public long getElapsedMillis()
    {
        return getElapsed();
    }
}
