package registry;

/**
 * The entry the start-up screens register with Registry.
 */
public class RegistryEntry {
}
