// Stand-in for Firebase Dynamic Links' link builder: long links carry the deep link as "link", short ones a hash of the long link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {
    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class SocialMetaTagParameters {
        private String title;
        private Uri imageUrl;

        public static class Builder {
            private final SocialMetaTagParameters params = new SocialMetaTagParameters();

            public Builder setImageUrl(Uri imageUrl) { params.imageUrl = imageUrl; return this; }

            public Builder setTitle(String title) { params.title = title; return this; }

            public SocialMetaTagParameters build() { return params; }
        }
    }

    public static class AndroidParameters {
        public static class Builder {
            public AndroidParameters build() { return new AndroidParameters(); }
        }
    }

    public static class Builder {
        private final FirebaseDynamicLinks owner;
        private Uri link;
        private String domainUriPrefix;
        private SocialMetaTagParameters social;
        private AndroidParameters android;
        private Uri longLink;

        Builder(FirebaseDynamicLinks owner) {
            this.owner = owner;
        }

        public Builder setLink(Uri link) { this.link = link; return this; }

        public Builder setDomainUriPrefix(String prefix) { this.domainUriPrefix = prefix; return this; }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters social) { this.social = social; return this; }

        public Builder setAndroidParameters(AndroidParameters android) { this.android = android; return this; }

        public Builder setLongLink(Uri longLink) { this.longLink = longLink; return this; }

        public DynamicLink buildDynamicLink() {
            StringBuilder s = new StringBuilder(domainUriPrefix).append("/?link=").append(Uri.encode(link.toString()));
            if (android != null) s.append("&apn=").append(owner.app.getApplicationContext().getPackageName());
            if (social != null && social.title != null) s.append("&st=").append(Uri.encode(social.title));
            if (social != null && social.imageUrl != null) s.append("&si=").append(Uri.encode(social.imageUrl.toString()));
            return new DynamicLink(Uri.parse(s.toString()));
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri full = longLink != null ? longLink : buildDynamicLink().getUri();
            String base = full.buildUpon().clearQuery().fragment(null).build().toString();
            // Unlike the real service, no server is called: the short link is the long link's
            // address without query or fragment, plus the hex of its string hash, and only the
            // FirebaseDynamicLinks instance that built it can map it back.
            Uri shortLink = Uri.parse(base + (base.endsWith("/") ? "" : "/") + Integer.toHexString(full.toString().hashCode()));
            owner.shortToLong.put(shortLink.toString(), full);
            return Tasks.forResult(() -> shortLink);
        }
    }
}
