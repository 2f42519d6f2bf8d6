package retry;

import actions.InitConfigLoader;

/**
 * A delayed retry, chosen by id: 1 reloads the init config with the given retry count.
 */
public final class RetryTask implements Runnable {

    public final int retryCount;

    public final int id;

    public final Object target;

    public RetryTask(int retryCount, int id, Object target) {
        this.retryCount = retryCount;
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        // Only id 1 is handled and any other id does nothing. For id 1, target must be an
        // InitConfigLoader or the cast throws.
        if (id == 1) {
            ((InitConfigLoader) target).requestInitConfig(retryCount);
        }
    }
}
