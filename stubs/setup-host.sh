#!/bin/bash
# Stand-in for the remote Linux host of the Spark cluster: this machine's own OpenSSH server on
# 127.0.0.1:22, a user with a password, the stand-in spark-submit on the PATH of SSH commands, and
# this host's keys in root's ~/.ssh/known_hosts. Run as root; running it again changes nothing.
set -e
SPARK_USER="${SPARK_USER:-hadoop}"
SPARK_PASSWORD="${SPARK_PASSWORD:-hadoop-pass}"
if ! command -v sshd >/dev/null && [ ! -x /usr/sbin/sshd ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q openssh-server
fi
printf 'ListenAddress 127.0.0.1\nPasswordAuthentication yes\nKbdInteractiveAuthentication yes\n' \
  > /etc/ssh/sshd_config.d/spark-host.conf
ssh-keygen -A >/dev/null
mkdir -p /run/sshd
pgrep -x sshd >/dev/null || /usr/sbin/sshd
id "$SPARK_USER" >/dev/null 2>&1 || useradd -m -s /bin/bash "$SPARK_USER"
echo "$SPARK_USER:$SPARK_PASSWORD" | chpasswd
install -m 755 "$(dirname "$0")/spark-submit" /usr/local/bin/spark-submit
mkdir -p -m 700 ~/.ssh
touch ~/.ssh/known_hosts
for h in 127.0.0.1 localhost; do
  ssh-keygen -R "$h" -f ~/.ssh/known_hosts >/dev/null 2>&1 || true
  for i in 1 2 3 4 5; do
    keys=$(ssh-keyscan -t ecdsa,ed25519,rsa "$h" 2>/dev/null) && [ -n "$keys" ] && break
    sleep 1
  done
  echo "$keys" >> ~/.ssh/known_hosts
done
