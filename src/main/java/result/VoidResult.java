package result;

/**
 * Payload of replies that carry no data.
 */
public class VoidResult {
}
