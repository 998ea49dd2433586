package unnamed;

/** The billing callback API on Dart's side: its messenger and the codec its channels share. */
public final class PurchaseApi {
    public static final LazyValue codec = LazyValue.of(ChannelCodec::new);

    public final ChannelMessenger messenger;

    public PurchaseApi(ChannelMessenger messenger) {
        this.messenger = messenger;
    }
}
