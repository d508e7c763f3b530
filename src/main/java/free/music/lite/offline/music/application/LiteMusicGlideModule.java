package free.music.lite.offline.music.application;

import android.content.Context;

import com.bumptech.glide.c.b.a.k;
import com.bumptech.glide.c.b.b.g_2;
import com.bumptech.glide.c.b.b.i;
import com.bumptech.glide.f_2;

public class LiteMusicGlideModule extends com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, f_2 builder) {
        super.a(context, builder);
        i memoryCalculator = new i.a_2(context).a(2f).a();
        builder.a(new g_2(memoryCalculator.a()));

        i bitmapCalculator = new i.a_2(context).b(3f).a();
        builder.a(new k(bitmapCalculator.b()));

        builder.a(new com.bumptech.glide.f.g_2().b(com.bumptech.glide.c.b.i.e).d());
    }
}
