// Stands in for com.google.android.gms.internal.play_billing.zzhe of the billing library the app was built with
// (7.1.1 has another class under that name): a billing log entry, made by the builder that zzy()
// returns, with its client info (zzn), request (zzl) or response (zzm), built by zzf().
package com.google.android.gms.internal.play_billing;

public class zzhe_2 {
    public final Object clientInfo;
    public final zzga_2 request;
    public final zzge_2 response;

    private zzhe_2(Builder builder) {
        this.clientInfo = builder.clientInfo;
        this.request = builder.request;
        this.response = builder.response;
    }

    public static Builder zzy() {
        return new Builder();
    }

    public static final class Builder {
        private Object clientInfo;
        private zzga_2 request;
        private zzge_2 response;

        public Builder zzn(Object clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public Builder zzl(zzga_2 request) {
            this.request = request;
            return this;
        }

        public Builder zzm(zzge_2 response) {
            this.response = response;
            return this;
        }

        public zzhe_2 zzf() {
            return new zzhe_2(this);
        }
    }
}
